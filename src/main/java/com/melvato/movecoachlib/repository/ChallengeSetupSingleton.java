/*
 * Holds one ChallengeSetup in an instance created when the class loads, so that code across the
 * process can share it. The value is null until set, each set replaces it, and access is not
 * synchronized.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.model.ChallengeSetup;

public class ChallengeSetupSingleton {
    private static ChallengeSetupSingleton ourInstance = new ChallengeSetupSingleton();
    
    public static ChallengeSetupSingleton getInstance() {
        return ourInstance;
    }
    
    private ChallengeSetup challengeSetup = null;
    
    private ChallengeSetupSingleton() {
    }
    
    public void setChallengeSetup(ChallengeSetup challengeSetup) {
        this.challengeSetup = challengeSetup;
    }
    
    public ChallengeSetup getChallengeSetup() {
        return challengeSetup;
    }
}
