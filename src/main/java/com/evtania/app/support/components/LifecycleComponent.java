package com.evtania.app.support.components;

/**
 * 组件的生命周期响应接口 <br/>
 * 各种响应组件的行为是事件监听 + 生命周期响应两个动作方式. 同时, 为了不引起内存泄露或者其他的生命周期错位问题,
 * 引入了弱引用机制.
 * <p/>
 * 使用模式:
 * LifecycleComponent comp = xxxComponent.getInstance()
 * //不管组件是否已经初始化, 都可以设置监听
 * ((xxxListener) comp).setListener(listener);
 * <p/>
 * //在某个生命周期中(或者是需要的时候),启动attach()
 * ((LifecycleComponent) comp).attach(contextProvider);
 * <p/>
 * //在上述生命周期接触响应的时候,停止绑定
 * ((LifecycleComponent) comp).detach(contextProvider);
 */

public interface LifecycleComponent {
    /**
     * 绑定该生命组件
     */
    void attach(ContextProvider contextProvider);

    /**
     * 反绑定该生命组件
     */
    void detach(ContextProvider contextProvider);

}
