package app.ads.manager.task;

public interface LoadTask extends Runnable {
}
