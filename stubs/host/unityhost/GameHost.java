// The start command's host: it stands in for the Android device and the Unity engine (neither is rebuilt here).
// It runs the program in Robolectric and lets standard input drive the game activity as Unity's scripts do.
package unityhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.gameserver.GameServer;

public class GameHost {

    public static void main(String[] args) throws Exception {
        GameServer.start();
        Result result = new JUnitCore().run(Request.method(HostSession.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("host stopped: " + failure.getException());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
