package app.fileshare;

/** Hilt's generated injector of the share activity: the activity component implements it. */
public interface FileshareComponent {
}
