package app.voice.item;

import app.core.model.Content;

/**
 * 通用内容
 */
public interface GenericContent extends Content
{
}
