/*
 * Groups an ingredient, an exception string, a text and a Position (prefix or suffix) into one
 * object. The only constructor fills all four fields at once, setters can change them later, and
 * toString prints them.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

public class FalsePositive {

    /**
     * The constants are lowercase, so name() and toString() give "prefix" or "suffix" exactly as
     * written.
     */
    public enum Position {
        prefix,
        suffix
    }

    private String ingredient;
    private String exception;
    private String text;
    private Position position;

    /**
     * Being the only constructor, it requires all four values up front, and it accepts null for
     * any of them.
     */
    public FalsePositive(String ingredient, String exception, String text, Position position) {
        this.ingredient = ingredient;
        this.exception = exception;
        this.text = text;
        this.position = position;
    }

    public String getException() {
        return exception;
    }

    public String getIngredient() {
        return ingredient;
    }

    public Position getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // With ingredient "a", exception "b", text "c" and position suffix, this gives
        // FalsePositive{ingredient='a', exception='b', text='c', position=suffix}; null fields
        // print as null.
        return "FalsePositive{" +
                "ingredient='" + ingredient + '\'' +
                ", exception='" + exception + '\'' +
                ", text='" + text + '\'' +
                ", position=" + position +
                '}';
    }
}
