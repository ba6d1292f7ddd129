/*
 * Keeps one process-wide set of counters for buying, selling, ratings, observers, Q&A, mail and
 * saved searches, each paired with a restart value. Callers write counts through the setters or
 * straight into the public fields. Each isNew method compares a count with its restart value to
 * flag a change. All callers share the same numbers because the single instance comes from
 * getInstance.
 */
package com.evvator.Client.singletons;

public class CounterSingleton {

	private static CounterSingleton instance;

	/**
	 * Current count; isNewBuyings compares it with myRestartBuying, and the other pairs below
	 * follow the same pattern.
	 */
	public int myBuying;
	/**
	 * Baseline for myBuying; it has a setter but no getter, so it is read back only through
	 * isNewBuyings or the public field.
	 */
	public int myRestartBuying;

	public int mySelling;
	public int myRestartSelling;

	public int myRatings;
	public int myRestartRatings;

	public int myObservers;
	public int myRestartObservers;

	public int myQA;
	public int myRestartQA;

	public int myMail;
	public int myRestartMail;

	public int mySavedSearches;
	public int myRestartSavedSearches;

	/** Per-folder counts behind myBuying and mySelling, read by the preview menu's bubbles. */
	public int myBuyingsOpen, myBuyingsWon, myBuyingsLost;
	public int mySellingsOpen, mySellingsSold, mySellingsUnsold;

	private CounterSingleton() {
	}

	public static CounterSingleton getInstance() {
		// Locking on the class means concurrent first calls create exactly one instance; later
		// calls still take the lock.
		synchronized (CounterSingleton.class) {
			if (instance == null)
				instance = new CounterSingleton();
		}
		return instance;
	}

	public int getMyBuying() {
		return myBuying;
	}

	public void setMyBuying(int myBuying) {
		this.myBuying = myBuying;
	}

	public void setMyRestartBuying(int myRestartBuying) {
		this.myRestartBuying = myRestartBuying;
	}

	public int getMySelling() {
		return mySelling;
	}

	public void setMySelling(int mySelling) {
		this.mySelling = mySelling;
	}

	public void setMyRestartSelling(int myRestartSelling) {
		this.myRestartSelling = myRestartSelling;
	}

	public int getMyRatings() {
		return myRatings;
	}

	public void setMyRatings(int myRatings) {
		this.myRatings = myRatings;
	}

	public void setMyRestartRatings(int myRestartRatings) {
		this.myRestartRatings = myRestartRatings;
	}

	public int getMyObservers() {
		return myObservers;
	}

	public void setMyObservers(int myObservers) {
		this.myObservers = myObservers;
	}

	public void setMyRestartObservers(int myRestartObservers) {
		this.myRestartObservers = myRestartObservers;
	}

	public int getMyQA() {
		return myQA;
	}

	public void setMyQA(int myQA) {
		this.myQA = myQA;
	}

	public void setMyRestartQA(int myRestartQA) {
		this.myRestartQA = myRestartQA;
	}

	public int getMyMail() {
		return myMail;
	}

	public void setMyMail(int myMail) {
		this.myMail = myMail;
	}

	public void setMyRestartMail(int myRestartMail) {
		this.myRestartMail = myRestartMail;
	}

	public int getMySavedSearches() {
		return mySavedSearches;
	}

	public void setMySavedSearches(int mySavedSearches) {
		this.mySavedSearches = mySavedSearches;
	}

	public void setMyRestartSavedSearches(int myRestartSavedSearches) {
		this.myRestartSavedSearches = myRestartSavedSearches;
	}

	/**
	 * A difference in either direction counts: 5 against 3 is true, 3 against 5 is true, and equal
	 * values give false.
	 */
	public boolean isNewBuyings() {
		return myBuying != myRestartBuying;
	}

	public boolean isNewSellings() {
		return mySelling != myRestartSelling;
	}

	public boolean isNewRatings() {
		return myRatings != myRestartRatings;
	}

	public boolean isNewObservers() {
		return myObservers != myRestartObservers;
	}

	public boolean isNewQA() {
		return myQA != myRestartQA;
	}

	public boolean isNewMail() {
		return myMail != myRestartMail;
	}

	public boolean isNewSavedSearches() {
		return mySavedSearches != myRestartSavedSearches;
	}
}
