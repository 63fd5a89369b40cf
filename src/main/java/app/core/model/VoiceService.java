package app.core.model;

import android.util.Pair;

import app.context.ObservableContext;
import app.core.model.Content.ContentType;
import app.data.Mapper;
import app.data.Maybe;
import app.data.Result2;
import app.data.ValueConsumer;
import app.request.error.AccountError;
import app.request.error.DeviceError;
import app.request.error.LoginError;
import app.request.error.StorageError;
import app.transfer.TransferListeners;
import app.util.DebugFlags;
import app.voice.sort.ContentSorter;

import java.util.EnumSet;
import java.util.List;

import io.reactivex.Single;

/**
 * 语音相关服务
 */
public interface VoiceService extends
        ObservableContext
{
    /**
     * 监听Action完成和错误的API
     */
    interface ActionListener
    {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFailure();
    }

    /**
     * 媒体存储状态
     */
    enum StorageStatus
    {
        /**
         * 不够空间
         */
        NOT_ENOUGH_SPACE,
        /**
         * 可用空间
         */
        FREE_SPACE_AVAILABLE,
        /**
         * 更新需要数据擦除
         */
        UPDATE_REQUIRES_DATA_WIPE
    }

    /**
     * 为语音核心异步操作定义一个回调API
     * 
     * @param <T>  结果类型
     * @param <ET> 错误类型
     */
    interface Callback2<T, ET extends Enum<ET>>
    {
        /**
         * Simple error model for receiving detailed details about error
         */
        interface ErrorInfo<ET extends Enum<ET>>
        {
            /**
             * @return error code
             */
            ET getErrorCode();

            /**
             * @return operation progress, if applicable
             */
            Maybe<Integer> getProgress();
        }

        /**
         * Callback method is called in case of successful operation
         * 
         * @param result result of operation
         */
        void onDone(T result);

        /**
         * Callback method is called in case of operation failure
         * 
         * @param errorInfo error details
         */
        void onError2(ErrorInfo<ET> errorInfo);

        /**
         * 如果进程被取消，则调用回调方法
         */
        void onCancel();

        /**
         * 简单的回调实现。
         * 
         * @param <T> result type
         */
        abstract class SimpleCallback<T, ET extends Enum<ET>> implements Callback2<T, ET>
        {
            /**
             * Logs nothing: the message is built only when DEBUG_LOGGING is set and then
             * discarded, so subclasses may skip calling super.
             */
            @Override
            public void onDone(T result)
            {
                if (DebugFlags.DEBUG_LOGGING)
                {
                    String message = "onDone " + result;
                }
            }

            /**
             * Same as onDone: with logging on, the message is built and dropped, and no error is
             * rethrown.
             */
            @Override
            public void onError2(ErrorInfo<ET> errorInfo)
            {
                if (DebugFlags.DEBUG_LOGGING)
                {
                    String message = "onError " + errorInfo;
                }
            }

            /**
             * Does nothing beyond reading the flag; cancellation is silently accepted unless
             * overridden.
             */
            @Override
            public void onCancel()
            {
                boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;
            }
        }
    }

    /**
     * 监听进度的API
     */
    interface ProgressListener
    {
        /***
         * 完成
         */
        void onCompleted();

        /**
         * 结果
         * 
         * @param done 完成
         */
        void onResult(boolean done);
    }

    /**
     * 监听内容变化的API
     */
    interface ContentListener
    {
        /**
         * The kind of content update event
         */
        enum ContentKind
        {
            /**
             * Content list updated
             */
            CONTENT,
            /**
             * License list updated
             */
            LICENSES
        }

        /**
         * Called when content updates
         * 
         * @param kind kind of change
         */
        void onChanged(EnumSet<ContentKind> kind);
    }

    /**
     * 列举内容及其更新
     * 
     * @param contentTypes        定义内容类型
     * @param callback            回调方法
     * @param eliminateDuplicates 标志
     * @return 这个操作的ID
     */
    long listContentsWithUpdates(EnumSet<ContentType> contentTypes,
                                 Callback2<List<Pair<Content, Result2<Content>>>, StorageError> callback,
                                 boolean eliminateDuplicates);

    /**
     * 添加进度监听器
     * 
     * @param progressListener 进度
     */
    void addListener(ProgressListener progressListener);

    /**
     * 取消当前操作
     * 
     * @param id            - 任务的ID
     * @param errorCallback - 回调方法
     */
    boolean cancelTask(long id, Callback2<?, ?> errorCallback);

    /**
     * @param predicate 内容类
     * @param <T>       Content type
     * @return 用于根据模式排序内容列表的变换
     */
    <T extends Content> Mapper<List<T>, List<T>> getContentSorter(Class<T> predicate);

    /**
     * 返回与指定sort order对应的ContentSorter实例
     * 
     * @param sortOrder 排序顺序
     */
    ContentSorter<?> getComparator(ContentSorter.SortOrder sortOrder);

    /**
     * @return 可用空间
     */
    long getFreeSpace();

    /**
     * 开始更新任务
     * 
     * @param errorCallback 错误回调方法
     */
    long startUpdate(Callback2<Void, DeviceError> errorCallback);

    /**
     * @return 进度
     */
    long getProgress(Callback2<String, StorageError> errorCallback);

    /***
     * 是否停顿了？
     * 
     * @param id 任务id
     * @return 是，不，不是
     */
    boolean isCancelled(long id);

    /***
     * 暂停任务
     * 
     * @param id 任务id
     * @return 暂停结果
     */
    boolean pauseTask(long id, Callback2<?, ?> errorCallback);

    /**
     * 列举内容
     * 
     * @param contentTypes  内容类型定义了我们需要加载哪种内容
     * @param errorCallback 当List操作失败时调用回调方法
     * @return 这个操作的ID
     */
    long listContents(EnumSet<ContentType> contentTypes,
                      Callback2<List<Content>, StorageError> errorCallback);

    /**
     * @return 本地内容路径
     */
    String getLocalPath();

    /**
     * 异步加载指定集内容的RX模型
     * 
     * @param contentTypes        定义内容类型
     * @param eliminateDuplicates 不会触发重复的内容
     */
    io.reactivex.Maybe<List<Pair<Content, Result2<Content>>>> observeContentsUpdates(
        EnumSet<ContentType> contentTypes, boolean eliminateDuplicates);

    /**
     * 加载指定集内容的RX模型
     * 
     * @param contentTypes 定义内容类型
     */
    io.reactivex.Maybe<List<Content>> observeContents(EnumSet<ContentType> contentTypes);

    /**
     * 初始化授权
     * 
     * @param userCredentials 用户密码
     */
    @SuppressWarnings("UnusedReturnValue")
    long authenticate(UserCredentials userCredentials, Callback2<Void, LoginError> errorCallback);

    /**
     * 下载语音
     */
    @SuppressWarnings("UnusedReturnValue")
    long downloadVoice(String voiceId, Callback2<Void, StorageError> errorCallback);

    /**
     * 释放服务
     */
    void close();

    /**
     * 彻底删除数据
     * 
     * @return 这个操作的ID
     */
    long deleteAll(Callback2<Void, StorageError> errorCallback);

    /**
     * 当一切就绪时返回true
     */
    boolean isReady2();

    /**
     * @return 消息转发器
     */
    TransferListeners getTransferListeners();

    /**
     * Returns an operation ID like the other asynchronous calls; failures arrive through the
     * callback as StorageError.
     */
    long deleteContent(Content content, Callback2<Void, StorageError> callback);

    /**
     * 检查存储空间
     * 
     * @param contents 要下载的内容
     * @return 存储状态
     */
    Single<StorageStatus> checkStorage(List<Content> contents);

    /**
     * Failures are reported through the callback with AccountError codes rather than StorageError.
     */
    long download(UserCredentials userCredentials,
                  String s,
                  boolean b,
                  Callback2<Void, AccountError> callback);

    /**
     * 通知需要刷新内容
     */
    void refresh();

    /**
     * On success the callback receives the resulting StorageStatus, not Void.
     */
    long removeContents(List<Content> content, Callback2<StorageStatus, StorageError> callback);

    /***
     * 订阅回调
     * 
     * @param callback    回调方法
     * @param errCallback 错误回调方法
     */
    void subscribe(ActionListener callback, ValueConsumer<VoiceService> errCallback);

    /**
     * 移除进度监听
     * 
     * @param progressListener 进度监听
     */
    void removeListener(ProgressListener progressListener);

    /***
     * 调度更新内容
     * 
     * @param replaceBootInstall    内置更新
     * @param errCallback 错误回调方法
     * @return Id
     */
    long scheduleUpdate(boolean replaceBootInstall,
                        Callback2<Void, StorageError> errCallback);
}
