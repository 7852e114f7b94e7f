package ValriZo;

import java.util.Map;

import org.bukkit.Location;

public class CharGroup {

	/**
	 * Each drawn block location maps to the code that sets how it is orientated.
	 */
	private Map<Location, Integer> locations;
	private char charValue;

	/**
	 * The character group. A group of blocks are connected
	 * to create a character. This class saves the locations
	 * and how they are orientated.
	 * @param locations - The locations saved and how they are orientated
	 * @param charValue - The character this represents
	 */
	public CharGroup(Map<Location, Integer> locations, char charValue) {
		// The map is stored as given, not copied, so later changes to it show here.
		this.locations = locations;
		this.charValue = charValue;
	}
	
	/**
	 * Gets the character of this char group
	 * @return The char value
	 */
	public char getChar(){
		return charValue;
	}
	
	/**
	 * Gets the locations that represent this character
	 * @return The location map
	 */
	public Map<Location, Integer> getLocations(){
		return locations;
	}

}
