package com.yqritc.recyclerviewmultipleviewtypesadapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (see {@link DataBindAdapter}): one binder per constant of an enum; the constant's
 * ordinal is the view type.
 */
public abstract class EnumMapBindAdapter<E extends Enum<E>> extends DataBindAdapter {

    private final Map<E, DataBinder> mBinderMap = new HashMap<>();

    public abstract E getEnumFromPosition(int position);

    public abstract E getEnumFromOrdinal(int ordinal);

    public void putBinder(E e, DataBinder binder) {
        mBinderMap.put(e, binder);
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataBinder> T getDataBinder(int viewType) {
        return (T) mBinderMap.get(getEnumFromOrdinal(viewType));
    }

    @Override
    public int getPosition(DataBinder binder, int binderPosition) {
        E type = null;
        for (Map.Entry<E, DataBinder> entry : mBinderMap.entrySet()) {
            if (entry.getValue() == binder) {
                type = entry.getKey();
                break;
            }
        }
        int seen = 0;
        for (int position = 0; position < getItemCount(); position++) {
            if (getEnumFromPosition(position) == type) {
                if (seen == binderPosition) {
                    return position;
                }
                seen++;
            }
        }
        // Past the binder's last row (a removed row): its place follows every row counted.
        return binderPosition - seen + getItemCount();
    }

    @Override
    public int getBinderPosition(int position) {
        E type = getEnumFromPosition(position);
        int binderPosition = 0;
        for (int i = 0; i < position; i++) {
            if (getEnumFromPosition(i) == type) {
                binderPosition++;
            }
        }
        return binderPosition;
    }
}
