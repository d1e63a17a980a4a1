/*
 * Holds one menu entry as a category label paired with a drawable resource id, both fixed at
 * construction and only read afterwards.
 */
package hr.calrero.fer.ictaac.mjere;

public class Card {
    private String categoryName;
    private int photoId;

    public Card(String categoryName, int photoId) {
        this.categoryName = categoryName;
        this.photoId = photoId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getPhotoId() {
        return photoId;
    }
}
