/*
 * Holds one internal reference of an article as a type id and a value. Article fills these through
 * the setters from each element's InternalReferenceTypeId and InternalReferenceValue keys.
 */
package ch.ricardo.core.apiv2.model;

public class ArticleInternalReference {
	private int	internalReferenceTypeId;
	private String	internalReferenceValue;
	
	public final int getInternalReferenceTypeId() {
		return internalReferenceTypeId;
	}
	public final void setInternalReferenceTypeId(int internalReferenceTypeId) {
		this.internalReferenceTypeId = internalReferenceTypeId;
	}
	public final String getInternalReferenceValue() {
		return internalReferenceValue;
	}
	public final void setInternalReferenceValue(String internalReferenceValue) {
		this.internalReferenceValue = internalReferenceValue;
	}
}
