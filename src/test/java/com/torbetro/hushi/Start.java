/*
 * Command-line entry point: starts the replacement backend, runs StartScreen through JUnitCore,
 * prints each failure's trace, stops the server and exits with 0 on success or 1 otherwise.
 */
package com.torbetro.hushi;

import com.torbetro.hushi.server.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The Start command's launcher: starts the backend replacement, then the app's launcher screen
 * under Robolectric (StartScreen), which prints the screen's texts and saves target/screen.png.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start();
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit status tells the caller whether the screen ran, and System.exit also ends any
        // threads still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
