/*
 * Describes one route method of a module: its declaring type, native-only flag, return type, name
 * and ordered parameter list, with invoke left to subclasses. ParamInfo records each parameter's
 * name, type and optional flag, and the static type-name helpers feed toString, which renders a
 * readable signature.
 */
package com.lanvitor.android.router.core;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Module's method.
 *
 * @hide
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class MethodInfo implements Invokable {

    // Classes give their fully qualified name; other Type kinds fall back to toString().
    private static String getTypeName(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Get simple name of type
     *
     * @param type the type
     * @return simple name
     */
    public static String simpleNameOf(Type type) {
        return getTypeSimpleName(type);
    }

    // For non-Class types, takes the text after the last dot of toString(), e.g. a.b.C gives C;
    // with no dot the whole string is returned.
    private static String getTypeSimpleName(Type type) {
        if (type instanceof Class<?>) {
            return ((Class<?>) type).getSimpleName();
        } else {
            String s = type.toString();
            int dotIndex = s.lastIndexOf('.');
            if (dotIndex >= 0) {
                return s.substring(dotIndex + 1);
            } else {
                return s;
            }
        }
    }

    /**
     * Call class
     */
    private final Type mDeclareClass;

    /**
     * Associate Module
     */
    public final BaseModule mDeclareModule;
    private final boolean mIsNativeOnly;
    /**
     * Method params
     */
    private final List<ParamInfo> mParams;
    /**
     * Result type
     */
    private final Type mReturnType;
    /**
     * Method name
     */
    private final String mName;

    public MethodInfo(BaseModule declareModule, Class declareClass, boolean isNativeOnly, Class returnType, String name, ParamInfo... params) {
        this(declareModule, (Type) declareClass, isNativeOnly, returnType, name, params);
    }

    public MethodInfo(BaseModule declareModule, Type declareClass, boolean isNativeOnly, Type returnType, String name, ParamInfo... params) {
        mDeclareModule = declareModule;
        mDeclareClass = declareClass;
        mIsNativeOnly = isNativeOnly;
        mReturnType = returnType;
        mName = name;
        // A null varargs array becomes the shared empty array, so params() is never null; the
        // wrapper makes the list read-only to callers.
        mParams = Collections.unmodifiableList(Arrays.asList(params == null ? ParamInfo.NON_PARAM : params));
    }

    /**
     * Get call class
     */
    public final Type declareClass() {
        return mDeclareClass;
    }

    /**
     * Associate module
     */
    public final BaseModule declareModule() {
        return mDeclareModule;
    }

    /**
     * isNativeOnly
     */
    public final boolean isNativeOnly() {
        return mIsNativeOnly;
    }

    /**
     * Method name
     */
    public final String name() {
        return mName;
    }

    // Linear scan returning the first parameter whose name equals paramName, or null if none;
    // unnamed parameters have the empty name, so paramInfo("") finds the first of them.
    public ParamInfo paramInfo(String paramName) {
        int size = mParams.size();
        for (int i = 0; i < size; i++) {
            if (mParams.get(i).name().equals(paramName)) {
                return mParams.get(i);
            }
        }
        return null;
    }

    /**
     * Method params
     */
    @NonNull
    public final List<ParamInfo> params() {
        return mParams;
    }

    /**
     * Result type
     */
    @NonNull
    public final Type returnType() {
        return mReturnType;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Output looks like @mod(com.x.Page)\nint open(String id,Context context); where the first
        // line names the module and the declaring type.
        stringBuilder.append("@")
                .append(mDeclareModule.moduleName())
                .append('(')
                .append(getTypeName(mDeclareClass))
                .append(")\n");
        stringBuilder.append(getTypeSimpleName(mReturnType))
                .append(' ')
                .append(mName)
                .append('(');
        for (ParamInfo info : mParams) {
            stringBuilder.append(info.toString())
                    .append(',');
        }
        // Drops the trailing comma left by the loop; skipped with no parameters so the opening
        // parenthesis is kept.
        if (mParams.size() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.append(");").toString();
    }

    @Override
    public abstract Object invoke(@NonNull Map<String, Object> args);

    public static final class ParamInfo {

        /**
         * Shared zero-length array used when a method declares no parameters.
         */
        public static final ParamInfo[] NON_PARAM = new ParamInfo[0];

        /**
         * Unnamed, required parameter known only by its type, as for the Context appended by
         * activity methods.
         */
        public static ParamInfo newTypeOf(Type type) {
            return new ParamInfo("", type, false);
        }

        private final boolean mIsOptional;
        private final String mName;
        private final Type mTypeOf;

        public ParamInfo(String name, Class typeOf, boolean isOptional) {
            this(name, (Type) typeOf, isOptional);
        }

        public ParamInfo(String name, Type type, boolean isOptional) {
            // Null names become empty so name() and toString can compare and test length without
            // null checks.
            if (name == null) name = "";
            mName = name;
            mTypeOf = type;
            mIsOptional = isOptional;
        }

        public boolean isOptional() {
            return mIsOptional;
        }

        public String name() {
            return mName;
        }

        @Override
        public String toString() {
            // An unnamed parameter is shown with a name derived from its type, e.g. type Context
            // yields Context context; dots become underscores for non-Class type names.
            String typeName = simpleNameOf(mTypeOf);
            return (mIsOptional ? "@IsOptional " : "") +
                    typeName +
                    ' ' +
                    (mName.length() == 0 ?
                            typeName.replace('.', '_').toLowerCase(Locale.US) :
                            mName);
        }

        public Type typeOf() {
            return mTypeOf;
        }
    }

}
