package app.voice.sort;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 为各种类型的内容定义排序接口。Implementation中你应该显式实现{@link Comparator#compare(T, T)} 方法，使用T类型的列表。
 *
 * @param <T> 内容类型
 */
public interface ContentSorter<T> extends
    Comparator<T>,
    Serializable
{
    /**
     * 排序规则
     */
    enum SortOrder
    {
        /**
         * 字母顺序排列内容列表的规则
         */
        ALPHABETICAL_CONTENT,
        /**
         * 在大小排序内容列表的规则
         */
        SPACE_CONTENT
    }
}
