/*
 * Type names that a route parameter may declare; RouterModel.parseRouters rejects any other name.
 */
package com.lanvitor.android.router.rnmapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 常量及配置项
 */
@SuppressWarnings("unused")
public final class Constant {

    public static final List<String> VALID_TYPES = Collections.unmodifiableList(Arrays.asList("number", "string", "array", "object", "boolean"));

}
