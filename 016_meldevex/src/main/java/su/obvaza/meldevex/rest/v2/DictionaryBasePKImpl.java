package su.obvaza.meldevex.rest.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.rest.v2.converter.PKConverter;

public abstract class DictionaryBasePKImpl<E, T, D extends Serializable, I> extends DictionaryBaseImpl<E, T, D, I> {


    private PKConverter<I, D> converter;

    protected DictionaryBasePKImpl(PKConverter<I, D> converter){
        this.converter = converter;
    }

    @Override
    public D convertId(I id) {
        return converter.convertTo(id);
    }

    @Override
    public I convertDbId(D id) {
        return converter.convertFrom(id);
    }

    /**
     * Converts element by element into a new list in the same order. A null list throws
     * NullPointerException.
     */
    @Override
    public List<I> convertDbId(List<D> ids) {
        List<I> result = new ArrayList<>();
        for(D keyPk:ids){
            result.add(converter.convertFrom(keyPk));
        }
        return result;
    }

    @Override
    public List<D> convertId(List<I> ids) {
        List<D> result = new ArrayList<>();
        for(I value:ids){
            result.add(converter.convertTo(value));
        }
        return result;
    }
}
