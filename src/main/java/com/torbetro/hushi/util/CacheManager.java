package com.torbetro.hushi.util;

import java.util.List;

/**
 * 本地缓存, and the observer types through which data requests report back.
 */
public class CacheManager {

    /**
     * Receives a list result. result(data, observer) handles the data first, so onDataFilled
     * fires after the adapter has it.
     */
    public static abstract class ResultObserver<T> {
        public abstract void result(List<T> data);

        public void result(List<T> data, DataFilledObserver observer) {
            result(data);
            if (observer != null) {
                observer.onDataFilled();
            }
        }

        public void error() {
        }
    }

    /**
     * Receives one bean.
     */
    public static abstract class SingleBeanResultObserver<T> {
        public abstract void result(T data);

        public void error() {
        }
    }

    public interface DataFilledObserver {
        void onDataFilled();
    }
}
