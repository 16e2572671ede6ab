/*
 * Wraps the price-printer repository so its changes reach the keeper. A single save copies
 * meldevexId from the parent, reports to the keeper, then writes through the base handler; updates
 * are also reported before the write. Deletes are reported only after the base delete returns, and
 * deletes by id or ids fetch the printers through the wrapped repository beforehand. Saves and
 * deletes of iterables are not overridden, so they reach the base handler without a keeper call
 * from this class.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * Handler for price printers: copies the parent's meldevexId on a single save and reports saves,
 * updates and deletes to the keeper.
 */
public class PricePrinterRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<PricePrinterRepository> {
	
	private final PricePrinterRepository repository;
	private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

	public PricePrinterRepositoryInvocationHandler(PricePrinterRepository repository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
		super(repository, repositoryClazz, context);
		this.repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
		// A null keeper bean stops construction with IllegalArgumentException, so the methods
		// below never check the field.
		Assert.notNull(repositoryQueueAndMigrationKeeper);
		this.repository = repository;
	}
	
	@Override
	protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The three update arguments are cast by position; if any has another type, a
		// ClassCastException is thrown before anything reaches the keeper or the base handler.
		this.repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], (PricePrinter)args[1], (List<String>)args[2], PricePrinter.class);
		return super.customUpdateMethod(method, args);
	}
	@Override
	protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		PricePrinter entity = (PricePrinter)args[0];
		if (entity == null) throw new IllegalArgumentException("Entity must not be null!");
        // Without a parent, meldevexId is kept as given in every hierarchy mode, unlike groups
        // and middle servers.
        if (entity.getParent() != null) {
        	// если есть родитель, то meldevexId берем у него
			entity.setMeldevexId(entity.getParent().getMeldevexId());
		}
        // The keeper is called after the parent's meldevexId has been copied, so it receives the
        // final value.
        this.repositoryQueueAndMigrationKeeper.prepareEntity(entity, PricePrinter.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
        return super.customSaveSingleMethod(method, args);
	}

	@Override
	protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The id argument is passed to findByCode, so it is used as the code. An unknown code
		// returns null, and that null is still reported once the delete is done.
		PricePrinter pricePrinter = this.repository.findByCode((String) args[0]);
		super.customDeleteByIdMethod(method, args);
		prepareQueueBeforeDelete(pricePrinter);
	}

	@Override
	protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Printers for all ids are loaded while they still exist; the ids must be a Collection of
		// String or the cast fails.
		final Iterable<PricePrinter> objects = this.repository.findAll((Collection<String>) args[0]);
		super.customDeleteByIdsMethod(method, args);
		objects.forEach(this::prepareQueueBeforeDelete);
	}

	@Override
	protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// If the base delete throws, the keeper is never told about this entity.
		super.customDeleteByEntityMethod(method, args);
		prepareQueueBeforeDelete((PricePrinter) args[0]);
	}

	/**
	 * Every caller invokes it after the base delete, not before as its name suggests.
	 */
	private void prepareQueueBeforeDelete(PricePrinter pricePrinter) {
		this.repositoryQueueAndMigrationKeeper.prepareEntity(pricePrinter, PricePrinter.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
	}

}
