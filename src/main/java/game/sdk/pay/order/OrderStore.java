package game.sdk.pay.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.boot.model.Label;
import app.hook.listener.BiResultListener;
import game.sdk.pay.common.PurchaseRecord;
import game.sdk.pay.common.QueryResult;

public class OrderStore {
    private static OrderStore instance;
    private final List<BiResultListener> valueListeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> orderNos = new HashMap<>();
    private final Map<String, List<Label>> labels = new HashMap<>();
    private final Map<String, List<String>> completed = new HashMap<>();

    public static synchronized OrderStore getInstance() {
        if (instance == null) {
            instance = new OrderStore();
        }
        return instance;
    }

    public void addValueListener(BiResultListener listener) {
        if (!valueListeners.contains(listener)) {
            valueListeners.add(listener);
        }
    }

    public synchronized void setOrderNo(String key, String orderNo) {
        orderNos.put(key, orderNo);
    }

    public synchronized void setOrderLabel(String key, Label label) {
        listOf(labels, key).add(label);
    }

    public synchronized Label getOrderLabel(String key, String orderInfo) {
        for (Label label : listOf(labels, key)) {
            if (label.getKey() != null && label.getKey().equals(orderInfo)) {
                return label;
            }
        }
        return null;
    }

    public synchronized void removeOrderLabel(String key, String transNo) {
        List<Label> list = listOf(labels, key);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (transNo != null && transNo.equals(list.get(i).getValue())) {
                list.remove(i);
            }
        }
    }

    public synchronized void markOrderComplete(String key, String transNo) {
        listOf(completed, key).add(transNo);
    }

    public synchronized List<Label> getOrderLabels() {
        List<Label> all = new ArrayList<>();
        for (List<Label> list : labels.values()) {
            all.addAll(list);
        }
        return all;
    }

    public void consume(String orderInfo) {
        for (BiResultListener listener : valueListeners) {
            listener.onResult(new QueryResult(true), new PurchaseRecord(orderInfo));
        }
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }
}
