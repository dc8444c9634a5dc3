/*
 * Splits a character sequence into maximal runs of characters that share the same
 * content-or-delimiter classification, and returns those runs as strings. An IsContent predicate
 * classifies each character; it defaults to NOT_WHITESPACE, and characters in an exception set get
 * the opposite answer. getTokenStrings hands tokenize a local buffer, which collects each run as
 * tokenize reports characters and run boundaries. Content runs are always kept, and delimiter runs
 * are kept only when the caller asks for them.
 */
package com.talsarel.parse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Tokenizer {
	public static interface IsContent {
		public boolean isContent( char ch );
	}
	
	public static final IsContent LETTER = new IsContent() {
		public boolean isContent( char ch ) {
			return Character.isLetter( ch );
		}
	};
	public static final IsContent DIGIT = new IsContent() {
		public boolean isContent( char ch ) {
			return Character.isDigit( ch );
		}
	};
	
	/**
	 * True for exactly three fixed character codes, which lets PART_OF_WORD keep them inside
	 * words.
	 */
	public static boolean isApostrophe( char ch ) {
		return ( ch == 96 || ch == 39 || ch == 8217 );
	}
	
	public static final IsContent PART_OF_WORD = new IsContent() {
		public boolean isContent( char ch ) {
			return Character.isLetter( ch ) || ch == '-' || isApostrophe( ch );
		}
	};

	public static final IsContent LETTER_OR_DIGIT = new IsContent() {
		public boolean isContent( char ch ) {
			return Character.isLetterOrDigit( ch );
		}
	};

	public static final IsContent NOT_PATH_SEPARATOR = new IsContent() {
		public boolean isContent( char ch ) {
			return ( ch != '\\' ) && ( ch != '/' );
		}
	};

	public static final IsContent NOT_WHITESPACE = new IsContent() {
		public boolean isContent( char ch ) {
			return !Character.isWhitespace( ch );
		}
	};

	public static final IsContent TRUE = new IsContent() {
		public boolean isContent( char ch ) {
			return true;
		}
	};
	public static final IsContent FALSE = new IsContent() {
		public boolean isContent( char ch ) {
			return false;
		}
	};

	private interface ResultBuffer<T> {

		public void doChar( char ch, boolean isContent );
		public void doEndOfRun();

	}

	/**
	 * With the default predicate, "ab  cd" gives ["ab", "cd"], or ["ab", "  ", "cd"] when
	 * wantDelimiterRunsToo is true. Empty input gives an empty list, and null throws
	 * IllegalArgumentException.
	 */
	public List<String> getTokenStrings( CharSequence s, boolean wantDelimiterRunsToo ) {
		class TokenStringsBuffer implements ResultBuffer<List<String>> {
			public boolean wantDelimiterRunsToo;
			private boolean runWillBeToken = false;
			private StringBuffer buf = new StringBuffer();
			private List<String> list = new ArrayList<String>();

			TokenStringsBuffer( boolean wantDelimiterRunsToo ) {
				this.wantDelimiterRunsToo = wantDelimiterRunsToo;
			}

			public void doChar( char ch, boolean isContent ) {
				buf.append( ch );
				// Every character in a run has the same classification, so the last call before
				// doEndOfRun decides whether the run is kept.
				runWillBeToken = wantDelimiterRunsToo || isContent;
			}
			public void doEndOfRun() {
				assert buf.length() > 0;
				if ( runWillBeToken ) {
					list.add( buf.toString() );
				}
				// The buffer must be emptied here so the next run starts fresh; otherwise adjacent
				// runs would merge into one string.
				buf.setLength( 0 );
			}
			public List<String> get() {
				return list;
			}
		}

		if ( s == null ) {
			throw new IllegalArgumentException();
		}

		final TokenStringsBuffer resultBuffer = new TokenStringsBuffer( wantDelimiterRunsToo );
		tokenize( s, resultBuffer );
		List<String> tokens = resultBuffer.get();
		return tokens;
	}
	
	private HashSet<Character> exceptionSet = new HashSet<Character>();
	private IsContent isContent = NOT_WHITESPACE;
	
	public boolean isContent( char ch ) {
		boolean isException = exceptionSet.contains( ch );
		boolean isContentByDefault = isContent.isContent( ch );
		
		// XOR lets an exception character flip the predicate's answer in either direction.
		return isContentByDefault ^ isException;
	}
	
	public void setIsContent( IsContent isContent ) {
		this.isContent = isContent;
		// Exceptions are cleared whenever the predicate changes, so none carry over to the new
		// one.
		this.exceptionSet.clear();
	}
	
	private void tokenize( CharSequence s, ResultBuffer resultBuffer ) {
		
		if ( s == null ) {
			throw new IllegalArgumentException();
		}

		final int length = s.length();

		if ( length == 0 ) {
			return;
		}
		
		char ch;
		
		ch = s.charAt( 0 );
		boolean isContent = isContent( ch );
		resultBuffer.doChar( ch, isContent );

		// A boundary is reported only when the classification changes, which keeps each run
		// maximal; the first character is handled before the loop so wasContent has a starting
		// value.
		for ( int i = 1; i < length; i++ ) {
			ch = s.charAt(i);
			boolean wasContent = isContent;
			isContent = isContent( ch );
			if ( isContent ^ wasContent) {
				resultBuffer.doEndOfRun();
			}
			resultBuffer.doChar( ch, isContent );
		}

		// Closes the final run, which no classification change ends; this line is reached only for
		// non-empty input, so doEndOfRun's assertion holds.
		resultBuffer.doEndOfRun();
	}

}
