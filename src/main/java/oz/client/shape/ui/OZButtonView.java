/*
 * Declares an empty public class with no fields or methods.
 */
package oz.client.shape.ui;

public class OZButtonView {
}
