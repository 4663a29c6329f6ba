package app.net.model;

/**
 * A paid order that the game has not taken delivery of yet: item id (content), order id (author and name),
 * note (summary), item label (title), price (url) and pay type (date), as text.
 */
public class Record {
    private final String content;
    private final String author;
    private final String summary;
    private final String title;
    private final String name;
    private final String url;
    private final String date;

    public Record(String content, String author, String summary, String title, String name, String url, String date) {
        this.content = content;
        this.author = author;
        this.summary = summary;
        this.title = title;
        this.name = name;
        this.url = url;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "Record{" + name + ", item " + content + ", " + title + ", price " + url + ", pay type " + date + "}";
    }
}
