/*
 * Builds the Operation for one share type and attaches the click listener. For TYPE_CUSTOM, the
 * icon and name come from the ExtraAction that PureShareSDK holds under the type's name.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

public class OperationFactory {
    public static Operation createOperation(ShareOperationType shareOperationType, Operation.OnItemClickListener listener) {
        Operation operation = new Operation(shareOperationType);
        // 290: operation backed by a registered extra action
        if(shareOperationType.getType() == ShareOperationType.TYPE_CUSTOM) {
            // The action is looked up once and captured, so it must be registered under this type
            // name before getImg or getName is called; a missing entry yields null.
            final PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(shareOperationType.getTypeName());
            operation = new Operation(shareOperationType) {
                @Override
                public int getImg() {
                    return action.getImageResId();
                }

                @Override
                public int getName() {
                    return action.getNameResId();
                }
            };
        }

        // Both the plain and the custom variant get the same listener.
        operation.setOnItemClickListener(listener);
        return operation;
    }
}
