package cn.bingoogolapple.refreshlayout.demo.engine;

/**
 * The Retrofit service that BaseApplication builds. It declares no calls yet.
 */
public interface Engine {
}
