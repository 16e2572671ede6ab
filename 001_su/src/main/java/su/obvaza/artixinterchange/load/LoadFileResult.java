package su.obvaza.artixinterchange.load;

/**
 * Outcome of loading a file, split by whether it holds a closed shift.
 */
public enum LoadFileResult {

    OPEN_SHIFT_ONLY,  //файл не загружается, или загружается только открытая смена
    CLOSED_SHIFT_PRESENT  //в файле есть закрытая смена

}
