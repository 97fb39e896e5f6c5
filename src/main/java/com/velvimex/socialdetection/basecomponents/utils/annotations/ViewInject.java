package com.velvimex.socialdetection.basecomponents.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A view field bound, once the layout is set, to the view with this id (CypMvpBaseActivity). */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * The id of the view to bind, an R.id value.
     */
    int id();
}
