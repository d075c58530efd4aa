/*
 * Routes app-wide broadcasts to listeners filed under string keys, through one shared dispatcher.
 * Callers add listeners for a key and then call register for that key, which registers a single
 * broadcast receiver on the context held by AdManager. Each received intent becomes an
 * EventMessage whose string is matched against the keys. In the foreground every listener on the
 * matching key is called, while in the background the latest message per key is stashed and
 * replayed on the next foreground event. When the last key is removed, the receiver is
 * unregistered and the shared instance is dropped.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityMonitor;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

/**
 * 负责消息广播的统一分发
 */
public class MessageDispatcher {

    // 消息接收者
    private DispatchReceiver receiver;
    // <消息类型,要实现的接口列表>
    private Map<String, List<MessageListener>> listeners;
    // <消息类型, 在后台时缓存的消息>
    private Map<String, EventMessage> pendingMessages;

    /**
     * Tracks whether the receiver is registered. The guards in registerReceiver and unregister
     * keep it at 0 or 1.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * This field is volatile so the double-checked creation in getInstance publishes a fully built
     * dispatcher. unregister sets it back to null.
     */
    private static volatile MessageDispatcher instance;

    /**
     * Only the listener map is created here. The pending-message map is built by the receiver
     * callback the first time a message arrives while the app is in the background.
     */
    private MessageDispatcher() {
        this.listeners = new ConcurrentHashMap<String, List<MessageListener>>();
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    // 判断是否有该listener
    public boolean hasListener(String key, MessageListener listener) {
        // Matches by reference rather than equals, so a different object that equals the listener
        // is not found. An empty key, a null listener or an unknown key all give false.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<MessageListener> list = listeners.get(key);
        if (list == null) {
            return false;
        }
        if (list.size() > 0) {
            for (MessageListener cycleListener : list) {
                if (cycleListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加消息监听对象<br/>
     * 该方法应该是添加后在适当的地方进行解绑<br/>
     * key可以重复<br/>
     * listener不能为空<br/>
     * 需要在停止后移除注册的Listener,防止内存泄漏<br/>
     * 不能重复添加，会在分发时重复处理<br/>
     */
    public void addListener(String key, MessageListener listener) {
        // Nothing here checks for duplicates, so call hasListener first when the listener may
        // already be present. Copy-on-write lists let the dispatch loops iterate while listeners
        // are added or removed.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (listeners != null) {
            // 不包含该类型数据
            if (!listeners.containsKey(key)) {
                List<MessageListener> list = new CopyOnWriteArrayList<MessageListener>();
                list.add(listener);
                listeners.put(key, list);
            } else {
                // 包含该类型的数据
                List<MessageListener> list = listeners.get(key);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }

    /**
     * 移除指定的监听,并且判断个数
     */
    public void removeListener(MessageListener listener) {
        // Scans every key, since one listener may sit under several. list.remove drops only the
        // first occurrence, so a listener added twice under a key stays there once. A key whose
        // list becomes empty is removed, and if that leaves the map empty the receiver is torn
        // down.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (listeners.size() <= 0) {
            return;
        }
        // 移除对应的listener
        for (Map.Entry<String, List<MessageListener>> item : listeners.entrySet()) {
            if (item != null) {
                List<MessageListener> list = item.getValue();
                if (list != null && list.size() > 0) {
                    // 存在
                    if (list.contains(listener)) {
                        // 移除
                        list.remove(listener);
                        if (list.size() == 0) {
                            // 移除List
                            listeners.remove(item.getKey());
                            // 判断个数，此时为空的情况下，移除广播
                            if (listeners.size() == 0) {
                                unregister();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据不同的消息类型进行唯一的删除操作，使用key<br/>
     */
    public void removeListenersByKey(String key) {
        // Drops every listener of the key at once. If no other key remains, the receiver is
        // unregistered and the dispatcher reset; an unknown key does nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // 移除该key
        if (listeners.containsKey(key)) {
            listeners.remove(key);
            if (listeners.size() == 0) {
                unregister();
            }
        }
    }


    /**
     * 根据不同的监听类型进行注册监听<br/>
     * 注册监听是当前广播注册监听的最后一步操作<br/>
     */
    public void register(String key) {
        // Only a key that already has listeners triggers registration, so addListener must come
        // first. Calling register for an unknown key does nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // 存在该key的监听时注册广播
        if (listeners.containsKey(key)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Once registered, later calls return here. For example, register for key a and then key b
        // registers the receiver only on the first call, and b's messages still arrive through it.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        // 要接收的广播action
        IntentFilter filter = new IntentFilter();
        filter.addAction(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 154));
        // 消息接收者的注册
        if (receiver == null) {
            receiver = new DispatchReceiver(new MessageListener() {
                @Override
                public void onMessage(EventMessage message) {
                    // 判断message是否有效
                    if (null != listeners && null != message && !TextUtils.isEmpty(message.getMessage())) {
                        // Messages with a null or empty string are dropped. A message is handled
                        // only when its string equals a key exactly, and in the background it is
                        // stashed instead of delivered.
                        for (Map.Entry<String, List<MessageListener>> entry : listeners.entrySet()) {
                            if (null != entry) {
                                // 需要关心的消息
                                if (message.getMessage().equals(entry.getKey())) {
                                    // 在前台/后台区分
                                    if (ActivityMonitor.getInstance().isBackground()) {
                                        // 后台保存消息，等待前台
                                        if (pendingMessages == null) {
                                            pendingMessages = new ConcurrentHashMap<String, EventMessage>();
                                        }
                                        // There is one slot per key, so a later message for the
                                        // same key overwrites an earlier one. A code 1 followed by
                                        // a code 3 while in the background leaves only the code 3.
                                        pendingMessages.put(message.getMessage(), message);
                                    } else {
                                        // 前台正常通知
                                        if (entry.getValue() != null && entry.getValue().size() > 0) {
                                            for (MessageListener listener : entry.getValue()) {
                                                // 分发消息
                                                if (listener != null) {
                                                    listener.onMessage(message);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // 注册消息
        if (null != AdManager.getInstance().getContext()) {
            // Registration happens only when AdManager holds a context, though the count and the
            // foreground listener are set either way. On API 26 and later the exported flag is
            // passed, so broadcasts sent by other apps are also received; older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AdManager.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                AdManager.getInstance().getContext().registerReceiver(receiver, filter);
            }
        }
        // 前后台
        ActivityMonitor.getInstance().setListener(new ActivityMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                // On each foreground event, stashed messages are replayed to the listeners
                // currently registered for their key. A stashed message whose key has no listeners
                // left is skipped and stays in the map.
                if (pendingMessages != null) {
                    // 存在消息,通知对应的消息
                    for (Map.Entry<String, EventMessage> entry : pendingMessages.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                            for (MessageListener listener : listeners.get(entry.getKey())) {
                                EventMessage message = entry.getValue();
                                String key = entry.getKey();
                                if (listener != null && message != null && !TextUtils.isEmpty(key)) {
                                    // Codes act as stages: code 2 replays a synthetic code 1
                                    // before the original, and code 3 replays codes 1 and 2 first.
                                    // A stashed code 3 therefore reaches each listener as 1, 2, 3,
                                    // while any other code delivers nothing but is still removed.
                                    switch (message.getCode()) {
                                        case 1:
                                            listener.onMessage(message);
                                            break;
                                        case 2:
                                            listener.onMessage(new EventMessage(1, message.getMessage()));
                                            listener.onMessage(message);
                                            break;
                                        case 3:
                                            listener.onMessage(new EventMessage(1, message.getMessage()));
                                            listener.onMessage(new EventMessage(2, message.getMessage()));
                                            listener.onMessage(message);
                                            break;
                                    }
                                    // Removing the key after delivery keeps the next foreground
                                    // event from replaying it again.
                                    if (pendingMessages != null) {
                                        pendingMessages.remove(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * 最终解绑，所有的监听全部移除
     */
    private void unregister() {
        // Runs only while registered. It unregisters the receiver from the context, drops stashed
        // messages and all listeners, and clears the shared instance, so the next getInstance
        // builds a fresh dispatcher with a count of 0.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && null != AdManager.getInstance().getContext()) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 消息接收者<br/>
     * 消息接收者使用了广播的方式
     */
    public static class DispatchReceiver extends BroadcastReceiver {

        private MessageListener receiverListener;

        public DispatchReceiver(MessageListener listener) {
            this.receiverListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with another action, and a receiver built with a null callback, are ignored.
            // Matching intents are wrapped in an EventMessage read from the intent's extras.
            if (null != intent && null != receiverListener) {
                String action = intent.getAction();
                if (u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 8).equals(action)) {
                    // 接收到指定的广播
                    EventMessage message = new EventMessage(intent);
                    receiverListener.onMessage(message);
                }
            }
        }
    }

}
