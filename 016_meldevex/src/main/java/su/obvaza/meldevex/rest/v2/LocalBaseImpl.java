package su.obvaza.meldevex.rest.v2;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.common.rest.BaseImpl;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Базовая реализация локального контроллера с определенным клоэ бин метод для инициализации utils классоа под
 * нужный CRUD контроллер
 */
public abstract class LocalBaseImpl<E, T, D extends Serializable, I> extends BaseImpl<E, T, D, I>
{
	/**
	 * Установит реализацию baseImplUtilsl bean под локальный CRUD контроллер
	 */
	@Override
	@Autowired
	public void setBaseImplUtils(@Qualifier("baseImplUtilsTree") BaseImplUtils baseImplUtils)
	{
		// The qualifier makes Spring inject the "baseImplUtilsTree" bean here rather than any
		// other BaseImplUtils. Passing it to super keeps BaseImpl working with that bean.
		super.setBaseImplUtils(baseImplUtils);
	}

	/**
	 * Установит реализацию modelUtils bean под локальный CRUD контроллер
	 */
	@Override
	@Autowired
	public void setModelUtils(@Qualifier("modelUtilsTree") ModelUtils modelUtils)
	{
		// The "modelUtilsTree" bean is chosen by qualifier the same way and handed to BaseImpl.
		super.setModelUtils(modelUtils);
	}
}
