package app.core.model;

/**
 * 网络类型
 */
public enum NetworkType
{
    /**
     * 任何网络
     */
    ANY,
    /**
     * 无线网络
     */
    WIFI
}
