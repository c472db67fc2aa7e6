// Stand-in for the host app's config center: one config block, its default and its parser.
package com.example.configcenter;

public abstract class BaseConfig<T> {
    protected abstract T defaultValue();

    public abstract String getBssCode();

    public abstract String getName();

    public abstract DataParser<T> dataParser();
}
