package app.ui;

public interface ConsentListener {
    void onAccept();
    void onDecline();
}
