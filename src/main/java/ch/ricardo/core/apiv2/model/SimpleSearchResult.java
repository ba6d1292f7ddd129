package ch.ricardo.core.apiv2.model;

/**
 * Adds nothing to ResponseStatus, so only the error state is carried.
 */
public class SimpleSearchResult extends ResponseStatus {
	
}
