/*
 * Declares the unitsUpdate hook, matching the abstract method in AboutMenu.
 */
package gui.Utils;

public interface UnitDependant {
	
public void unitsUpdate();

}
