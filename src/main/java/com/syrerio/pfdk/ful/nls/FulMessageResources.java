/*
 * Supplies the FU library's message texts as a ListResourceBundle keyed by message ID. Each text
 * starts with its ID and a severity letter (I, W or E), then the message with numbered markers. A
 * caller looks up a text by its ID, then puts its own arguments in place of the markers. FWP1849
 * to FWP1851 are bare {0} texts, which pass a caller's own message through at information, warning
 * or error severity.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Message texts of the FU library, keyed by message ID. The {n} markers are filled by position
 * from the caller's arguments.
 */
public class FulMessageResources extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first loads the bundle and builds its key lookup from
	 * the pairs. The same static array is returned on every call, not a copy, so a caller that
	 * changes it changes what every later load sees.
	 */
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "FWP1800", "FWP1800W The presentation object {0} was reached twice while the tree was built; the second occurrence is left out." },
		{ "FWP1803", "FWP1803E The action {0} names no URL or resource file to display." },
		{ "FWP1804", "FWP1804E The viewer cannot be closed: the work area manager is not available." },
		{ "FWP1812", "FWP1812W The view object {0} in row {1} has no text to display." },
		{ "FWP1813", "FWP1813W The resource type of the view object {0} in row {1} cannot be displayed; the default type name is shown." },
		{ "FWP1815", "FWP1815E The table cannot be filled: no columns are defined for it." },
		{ "FWP1816", "FWP1816E The task GUI {0} cannot be created." },
		{ "FWP1817", "FWP1817E The class of {0} cannot be found." },
		{ "FWP1818", "FWP1818E The class of the task GUI {0} cannot be accessed." },
		{ "FWP1819", "FWP1819E The task GUI {0} failed while it was initialized." },
		{ "FWP1820", "FWP1820E The command {0} cannot be run." },
		{ "FWP1821", "FWP1821E The task cannot run: the property {0} has no value." },
		{ "FWP1822", "FWP1822E The input {0} cannot be written to the command." },
		{ "FWP1823", "FWP1823E The task definition is not a command-line task definition." },
		{ "FWP1824", "FWP1824E The symbol {0} in the command has no value." },
		{ "FWP1825", "FWP1825W The view model {0} already holds the association {1}." },
		{ "FWP1826", "FWP1826W The view model {0} does not hold the association {1}, so it cannot be removed." },
		{ "FWP1830", "FWP1830E The view model {0} has more than one root association." },
		{ "FWP1831", "FWP1831E The starting point of the view model {0} is not among its presentation objects." },
		{ "FWP1832", "FWP1832W The root {0} of the view model {1} cannot become a child in the association {2}." },
		{ "FWP1833", "FWP1833W The root {0} of the view model {1} cannot be removed." },
		{ "FWP1834", "FWP1834E The script {0} cannot be found." },
		{ "FWP1835", "FWP1835E The script {0} cannot be read." },
		{ "FWP1836", "FWP1836E The language of the script {0} cannot be determined." },
		{ "FWP1837", "FWP1837E The language of the script {0} is not supported." },
		{ "FWP1838", "FWP1838E Script error in {0}: {1} (line {2})." },
		{ "FWP1839", "FWP1839E Script error in {0}: {1} (line {2}, column {3})." },
		{ "FWP1840", "FWP1840E Script error in {0}: {1} at {2} in {3}." },
		{ "FWP1841", "FWP1841E Script error in {0}: {1} at {2}." },
		{ "FWP1842", "FWP1842E Script error in {0}: {1} in {2}." },
		{ "FWP1843", "FWP1843E The script routine {0} cannot be found." },
		{ "FWP1844", "FWP1844E A property of type {0} cannot be created." },
		{ "FWP1845", "FWP1845E The value of the property {0} does not have the type the property needs." },
		{ "FWP1846", "FWP1846E The property {0} cannot be created: its type failed to initialize." },
		{ "FWP1847", "FWP1847E The action cannot be run: the activation manager service is not available." },
		{ "FWP1848", "FWP1848E The action cannot be run: no action is set." },
		{ "FWP1849", "FWP1849I {0}" },
		{ "FWP1850", "FWP1850W {0}" },
		{ "FWP1851", "FWP1851E {0}" },
		{ "FWP1852", "FWP1852E The customized action {0} is not in the catalog." },
		{ "FWP1853", "FWP1853E The customized action ID {0} is not valid." },
		{ "FWP1854", "FWP1854E The catalog component {0} cannot be found." },
		{ "FWP1855", "FWP1855E The catalog cannot be reached." },
		{ "FWP1856", "FWP1856E The catalog database cannot be read." },
		{ "FWP1857", "FWP1857I The hyperbolic viewer needs a licence, and none is installed." },
	};
}
