package com.vivo.mobilead.model;

public class Constants {

    public enum AdEventType {
        SHOW(1), CLICK(2), STARTPLAY(3), PLAYEND(4), LOADED(5);

        private final int type;

        AdEventType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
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
