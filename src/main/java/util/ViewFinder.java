package util;

/** The bindings' view lookup under the name that this package's callers use. */
public class ViewFinder extends app.util.ViewFinder {
}
