package app.voice.item;

import android.net.Uri;

import app.core.model.Content;

import java.util.Locale;

/**
 * 管理语音内容
 */
public interface Voice2 extends Content
{
    /**
     * 语音预览模型
     */
    Uri getPreviewUri();

    /**
     * 语音性别
     */
    boolean getGender();

    /**
     * 语音位置
     */
    Locale getLocale();

    /**
     * 目前的voice默认为当前
     */
    boolean isDefault();

    /**
     * 设置默认语音
     *
     * @param isDefault true for default
     */
    void setDefault(boolean isDefault);

    /**
     * 如果语音支持当前语言，则返回true
     */
    boolean isLocaleSupported();

    /**
     * 语音样本模型
     */
    Uri getSampleUri();
}
