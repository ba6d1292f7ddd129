package com.evvator.QxlSoapWrapper.WebServiceClients;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Fast xml parser allows to parse xml line by line based on a entry identifier.
 */
public class FastXmlParser {
	/**
	 * Implement this interface to get notified of new xml entry from the parser
	 */
	public interface OnParseLine {
		/**
		 * Callback for each new xml entry.
		 * It can use the parser to access values from the xml tag attributes. 
		 * @param parser The parser
		 * @param line The line to parse
		 */
		public void parseLine(FastXmlParser parser, StringBuilder line);
	}	
    
	/**
	 * Holds the current window of unparsed text. The callback receives this whole buffer, not just
	 * the entry.
	 */
	private StringBuilder raw;
	private StringBuilder value;
	/**
	 * This is shared between parseXml and getAttributValue. Each lookup searches onward from the
	 * previous one, so read attributes in the order they appear in the tag.
	 */
	private int pStart;
	private int position;

	/**
	 * Bytes read per chunk. The window starts at twice this size so a chunk can be appended to a
	 * partial entry.
	 */
	private static final int BUFF_SIZE = 4*1024;

	/**
	 * Return the value of the specified attribute.
	 * The parser isn't ignoring CASE so the attribute has to be exactly matching the xml attribute.
	 * @param Attribut The attribute to read.
	 * @return The attribute's value.
	 */
	public String getAttributValue(String Attribut) {
		int end = raw.indexOf("/>", pStart);
		int found = raw.indexOf(Attribut + "=", pStart);
		while (found > 0 && found < end && isNameChar(raw.charAt(found - 1))) {
			found = raw.indexOf(Attribut + "=", found + 1);
		}
		if( found != -1 && found < end ) {
			pStart = found;
			// This moves past the name and '=' onto the opening quote, and the loop's first
			// increment then skips it. Example: for id="42", the start moves 3 characters, onto
			// the quote.
			pStart += Attribut.length() + 1;
			boolean stop = false;
			boolean lastbackslash = false;
			value.setLength(0);
			while(!stop) {
				pStart++;
				char c = raw.charAt(pStart);
				// A quote preceded by a backslash is kept in the value, and the backslash is kept
				// too.
				if( c == '"' && lastbackslash == false) {
					stop = true;
				} else {
					if (c == '\\'){
				    	lastbackslash = true;
				    }else{
				    	lastbackslash = false;
				    }
					value.append(c);
				}
			}
			return value.toString();
		}
		return null;
	}
	
	/**
	 * Get the parser current position in the stream.
	 * @return The current position.
	 */
	public int getPosition(){
		return position;
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ':';
	}

	private void decodeChunk(CharsetDecoder decoder, ByteBuffer bytes, CharBuffer chars, int readCount) {
		bytes.position(bytes.position() + readCount);
		bytes.flip();
		CoderResult result;
		do {
			result = decoder.decode(bytes, chars, false);
			chars.flip();
			raw.append(chars);
			chars.clear();
		} while (result.isOverflow());
		bytes.compact();
	}
	
	/**
	 * Parse an xml stream. Search each entry matching the entryIdentifier
	 * @param stream The stream to parse.
	 * @param entryIdentifier The entry to search.
	 * @param callBack The callback called when a new entry is found.
	 * @throws IOException
	 */
	public void parseXml(InputStream stream, String entryIdentifier, OnParseLine callBack) throws IOException {
		// The trailing space means an entry must have attributes. A plain <entry> or <entry/> is
		// never matched.
		final String entryOpen = "<" + entryIdentifier + " ";
		
		final int openTagLen = entryOpen.length();
		
		byte[] buffer = new byte[BUFF_SIZE];
		ByteBuffer bytes = ByteBuffer.wrap(buffer);
		CharBuffer chars = CharBuffer.allocate(BUFF_SIZE);
		CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		raw = new StringBuilder(BUFF_SIZE*2);
		
		pStart = 0;
		position = 0;
		
		int pEnd = 0;
		int readCount = 0;
		
		value = new StringBuilder(256); //Buffer for the attribute value
		
		//While still some data to read
		while(readCount != -1) {		
			do { //Search for a line with xml tag identifier
				// Searching from pEnd skips entries that were already delivered.
				pStart = raw.indexOf("<" + entryIdentifier + " ", pEnd);
				
				if( pStart != -1 ) {
					//Found some string the tag
					pStart += openTagLen;
					break; // Exit the do...while loop
				}
			
				raw.delete(0, Math.max(0, raw.length() - (openTagLen - 1)));
				pEnd = 0;

				readCount = stream.read(buffer, bytes.position(), bytes.remaining());
				
				//Parsing done
				if(readCount == -1) {
					return;
				}
				// Counts bytes read, not characters.
				position += readCount;
				
				//Convert the bytes read to characters
				decodeChunk(decoder, bytes, chars, readCount);
				
			} while(pStart == -1);
			
			// Once the end is found, the callback runs with pStart just after the opening tag,
			// ready for attribute lookups.
			do { //Search for the end of the xml entry
				pEnd = raw.indexOf("/>", pStart);
				
				if( pEnd == -1 ) {
					// Keeps the text from the entry's start so the partial entry survives the
					// refill.
					raw.delete(0, pStart);
					pStart = 0;
					
					readCount = stream.read(buffer, bytes.position(), bytes.remaining());
					
					if(readCount == -1) {
						return;
					}
					position += readCount;
					
					decodeChunk(decoder, bytes, chars, readCount);
				}
			} while(pEnd == -1);

			//Parse the line
			callBack.parseLine(this, raw);
		}
	}
}
