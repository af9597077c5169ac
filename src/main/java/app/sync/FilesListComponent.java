package app.sync;

/** Hilt's generated injector of one activity: the activity component implements it. */
public interface FilesListComponent {
}
