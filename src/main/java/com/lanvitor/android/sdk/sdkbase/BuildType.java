/*
 * Enumerates the four build environments and maps names to them. `select` runs one `Selector`
 * branch or picks one item per environment, based on the constant it is called on.
 */
package com.lanvitor.android.sdk.sdkbase;

import androidx.annotation.NonNull;

public enum BuildType
{
    DEV("dev"), TEST("test"), PRE("pre"), PROD("prod");

    private final String mText;

    BuildType(final String text)
    {
        this.mText = text;
    }

    @NonNull
    public static BuildType getOrThrow(final String text)
    {
        for (final BuildType buildType : BuildType.values())
        {
            // The match ignores case, so "Prod" gives `PROD`. A null or unrecognized text matches
            // nothing and reaches the exception below.
            if (buildType.mText.equalsIgnoreCase(text))
            {
                return buildType;
            }
        }
        throw new IllegalArgumentException("Not recognized build type: " + text);
    }

    public <T> T select(final Selector<T> selector)
    {
        switch (this)
        {
            case DEV:
                return selector.onBuildTypeDev();
            case TEST:
                return selector.onBuildTypeTest();
            case PRE:
                return selector.onBuildTypePre();
            case PROD:
                return selector.onBuildTypeProd();
        }
        throw new RuntimeException("lack of branch in BuildType.select()");
    }

    /**
     * Exactly four items are required, in declaration order DEV, TEST, PRE, PROD. For example,
     * `PRE.select("a", "b", "c", "d")` returns "c", while three items throw
     * `IllegalArgumentException`.
     */
    public <T> T select(final T... items)
    {
        if (items.length != BuildType.values().length)
        {
            throw new IllegalArgumentException();
        }
        return items[this.ordinal()];
    }

    public interface Selector<T>
    {
        T onBuildTypeDev();

        T onBuildTypeTest();

        T onBuildTypePre();

        T onBuildTypeProd();
    }
}
