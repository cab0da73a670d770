package com.td.ispirit2017;

/**
 * mars消息接受使用
 */
public interface TaskProperty {

    /**
     * return use short channel
     */
    public boolean shortChannelSupport();


    /**
     * return use long channel
     */

    public boolean longChannelSupport();


    /**
     * path(task group name)
     */
    public String path();

    /**
     * support end to end security mode
     */
    public boolean isNeedEncry();

    /**
     * CMD id
     */
    public int cmdID();

    /**
     * need ACK
     */
    public boolean isNeedACk();

    /**
     * host
     */
    public String host();
}
