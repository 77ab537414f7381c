package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Object;

/**
 * One block of a tip: its type ("1" title, "2" text, "3" image, "4" video, "5" divider), its
 * content and its colour ("none" keeps the layout's).
 */
public class DicaObject {

    String type;
    String content;
    String color;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getColor() { return color; }

    public void setColor(String color) { this.color = color; }
}
