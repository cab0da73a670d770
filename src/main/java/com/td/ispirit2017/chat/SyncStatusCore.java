/*
 * Keeps a per-topic boolean sync flag in one shared map: getTopicDatas creates a false entry for
 * an unseen topic and returns it, and updateStatus sets it to true.
 */
package com.td.ispirit2017.chat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录各会话的同步状态
 *
 */
public class SyncStatusCore {

    public static String TAG = SyncStatusCore.class.getSimpleName();

    private static SyncStatusCore inst = new SyncStatusCore();
    private ConcurrentHashMap<String, Boolean> mDataArrays = new ConcurrentHashMap<>();

    public static SyncStatusCore getInstance() {
        return inst;
    }


    public Boolean getTopicDatas(String topic) {
        // The lock makes the check and the insert one step across threads; updateStatus writes
        // without it.
        synchronized (this) {
            if (!mDataArrays.containsKey(topic)) {
                mDataArrays.put(topic, false);
            }
        }
        return mDataArrays.get(topic);
    }

    public void updateStatus(String topicName) {
        mDataArrays.put(topicName,true);
    }

    public void reset() {
        // Only later getInstance calls see the fresh, empty map; references taken earlier keep the
        // old one.
        inst = new SyncStatusCore();
    }
}
