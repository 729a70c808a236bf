package app.merge;

import app.data2.DataReader;
import app.data2.DataWriter;
import app.source.DataSource;

/**
 * Bundles a source with its reader and writer. All three references are final.
 */
public final class MergeInputs {
    public final DataSource source;
    public final DataReader reader;
    public final DataWriter writer;

    public MergeInputs(DataSource source, DataReader reader, DataWriter sourceData) {
        this.source = source;
        this.reader = reader;
        this.writer = sourceData;
    }

}
