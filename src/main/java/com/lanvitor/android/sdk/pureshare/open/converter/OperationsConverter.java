/*
 * Maps the caller's operation names onto the more-operations entries of the share panel. Four
 * known names use built-in types, and any other name uses an extra action registered on
 * PureShareSDK.
 */
package com.lanvitor.android.sdk.pureshare.open.converter;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

import java.util.ArrayList;
import java.util.List;

public class OperationsConverter {

    /**
     * Case-sensitive names accepted in the operations list, each matched exactly in convert.
     */
    public interface Operations {
        String SCC_POSTER = "SCCPoster";
        String SCC_RECOMMENDATION = "SCCRecommendation";
        String SCC_BEAUTIFY_PICTURE = "SCCBeautifyPicture";
        String SCC_MULTI_PICTURE = "SCCMultiPicture";
    }

    public static void convert(ShareConstructorParam.Builder builder, List<String> operations, String carId) {
        // Both branches call customMoreOperationTypes, so a null list and an empty list give the
        // same empty row. Entries follow the input order, and duplicates are kept.
        if (operations != null) {
            List<ShareOperationType> shareMoreOperationTypes = new ArrayList<>();
            for (int i = 0; i < operations.size(); i++) {
                String operation = operations.get(i);
                // Null and empty names are skipped rather than matched.
                if (TextUtils.isEmpty(operation)) {
                    continue;
                }
                switch (operation) {
                    case OperationsConverter.Operations.SCC_POSTER:
                        shareMoreOperationTypes.add(ShareOperationType.SHARE_POSTER);
                        break;
                    case OperationsConverter.Operations.SCC_RECOMMENDATION:
                        shareMoreOperationTypes.add(ShareOperationType.SHARE_THEME_CART);
                        break;
                    case OperationsConverter.Operations.SCC_BEAUTIFY_PICTURE:
                        shareMoreOperationTypes.add(ShareOperationType.SHARE_PHOTO);
                        break;
                    case OperationsConverter.Operations.SCC_MULTI_PICTURE:
                        shareMoreOperationTypes.add(ShareOperationType.SHARE_NINE_PHOTO);
                        break;
                    // An unknown name produces an entry only when PureShareSDK has an extra action
                    // under exactly that name, built from the action's name and image resource
                    // ids; otherwise the name is dropped without any signal.
                    default:
                        PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(operation);
                        if (action != null) {
                            ShareOperationType ext = new ShareOperationType(operation, action.getNameResId(), action.getImageResId());
                            shareMoreOperationTypes.add(ext);
                        }
                        break;
                }
            }
			builder.customMoreOperationTypes(shareMoreOperationTypes);
        } else {
            builder.customMoreOperationTypes(new ArrayList<>());
        }

    }
}
