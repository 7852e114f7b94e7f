package ValriZo;

public class BlockFormat {

	/**
	 * Gets a pixel format from a character.
	 * The format is a 3x3 array of block codes, or null
	 * if the character is not supported.
	 * @param value - The value to get the pixel format from
	 * @return The pixel format
	 */
	public static int[][] getFormat(char value) {
		// Stays null for any character without a case, so callers must handle a null result.
		int[][] array = null;
		
		// Lowercase letters have no case here; only 'A', 'M' and 'P' are supported, so 'a' returns
		// null.
		switch(value) {
			case '0':
				array = new int[][] {{1, 2, -1}, {3, 0, 3}, {4, -2, -4}};	
				break;
			case '1':
				array = new int[][] {{-2, 3, 0}, {0, 3, 0}, {-2, 3, -2}};
				break;
			case '2':
				array = new int[][] {{1, 2, -1}, {0, -2, -4}, {1, -2, -2}};
				break;
			case '3':
				array = new int[][] {{1, 2, -1}, {0, 2, -1}, {4, -2, -4}};
				break;
			case '4':
				array = new int[][] {{3, 0, 3}, {3, -2, 3}, {0, 0, 3}};
				break;
			case '5':
				array = new int[][] {{3, 2, 2}, {2, 2, -1}, {4, -2, -4}};
				break;
			case '6':
				array = new int[][] {{1, 2, 2}, {3, 2, -1}, {4, -2, -4}};
				break;
			case '7':
				array = new int[][] {{2, 2, 3}, {0, 1, -4}, {0, 3, 0}};
				break;
			case '8':
				array = new int[][] {{1, 2, -1}, {1, 2, -1}, {4, -2, -4}};
				break;
			case '9':
				array = new int[][] {{1, 2, -1}, {4, -2, 3}, {-2, -2, -4}};
				break;
			case 'A':
				array = new int[][] {{1, 2, -1}, {3, -2, 3}, {3, 0, 3}};
				break;
			case 'M':
				array = new int[][] {{-1, 0, 1}, {3, 3, 3}, {3, 0, 3}};
				break;
			case 'P':
				array = new int[][] {{3, 2, -1}, {3, -2, -4}, {3, 0, 0}};
				break;
			case ':':
				array = new int[][] {{0, -2, 0}, {0, 0, 0}, {0, 2, 0}};
				break;
			case ' ':
				// A space yields three empty rows rather than null, so it takes up a slot but
				// places no blocks.
				array = new int[][] {{}, {}, {}};
				break;
		}
		
		return array;
	}	
}
