/*
 * Declares five listener interfaces, for file results, errors, document parameters, modification
 * flags and progress, with no shared state and no implementation in this class.
 */
package com.evtania.app.support;

@SuppressWarnings("ALL")
public final class Callbacks {

    /**
     * 结果监听
     */
    public interface ResultListener {

        void onResult(String filePath, boolean encrypted);
    }

    /**
     * 错误监听
     */
    public interface ErrorListener {
        /**
         * 错误事件
         */
        void onError(Exception error);
    }

    /**
     * 参数监听
     */
    public interface ParamListener {

        void onParam(int applicationType, Params.DocumentType docType);
    }

    /*
     * 标记监听
     */
    public interface FlagListener {
        void onFlag(String filePath, boolean modified);
    }

    /*
     * 进度监听
     */
    public interface ProgressListener {

        /**
         * Implementers must supply all four progress methods, because none of them has a default
         * body.
         */
        void onProgress(int progress, String message);

        void onSuccess(String message);

        void onFailure(String message);

        void onProgressDetail(long totalBytes, long downloadedBytes, int progress, String message);
    }
}
