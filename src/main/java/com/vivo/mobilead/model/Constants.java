package com.vivo.mobilead.model;

public class Constants {

    public enum AdEventType {
        LOADED, SHOW, CLICK, STARTPLAY, PLAYEND
    }

    public enum TriggerAction {
        CLICK(1), SHAKE(2), WIPE(3);

        private final int type;

        TriggerAction(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
