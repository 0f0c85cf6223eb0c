/*
 * Keeps a single Challenge in a process-wide instance created when the class loads. getChallenge
 * returns null until setChallenge is called, and each later call overwrites the value.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.model.Challenge;

public class ChallengeSingleton {
    private static ChallengeSingleton ourInstance = new ChallengeSingleton();

    public static ChallengeSingleton getInstance() {
        return ourInstance;
    }

    private Challenge challenge = null;

    private ChallengeSingleton() {
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public Challenge getChallenge() {
        return challenge;
    }
}
