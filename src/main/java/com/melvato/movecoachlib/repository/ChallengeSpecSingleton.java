/*
 * Shares one ChallengeSpec across the process through an instance built when the class loads.
 * Reads return null before the first set, and each set replaces the previous spec without locking.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.model.ChallengeSpec;

public class ChallengeSpecSingleton {
    private static ChallengeSpecSingleton ourInstance = new ChallengeSpecSingleton();

    public static ChallengeSpecSingleton getInstance() {
        return ourInstance;
    }

    private ChallengeSpec challengeSpec = null;

    private ChallengeSpecSingleton() {
    }

    public void setChallengeSpec(ChallengeSpec challengeSpec) {
        this.challengeSpec = challengeSpec;
    }

    public ChallengeSpec getChallengeSpec() {
        return challengeSpec;
    }
}
