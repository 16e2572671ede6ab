/*
 * Wraps a repository for any entity type and tells the keeper about each change made through it.
 * The entity class is resolved once from the repository interface and passed with every keeper
 * call. Updates and single saves are reported before the base handler writes; deletes are reported
 * after it returns. Deletes by id first load the affected documents through the MongoTemplate so
 * there is an object to report. Saves of iterables are not overridden here, so they reach the base
 * handler with no keeper call from this class.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

public class GenerateUnloadInvocationHandler<T extends CrudRepository<? extends Object, ? extends Serializable>> extends AbstractCashregistryServiceInvocationHandler<T> {

	private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;
	/**
	 * Entity class derived from the repository interface in the constructor; it is used for every
	 * findById lookup and every keeper call.
	 */
	private Class objectClazz;
	private final T repository;

	public GenerateUnloadInvocationHandler(T repository, Class<T> repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
		super(repository, repositoryClazz, context);
		repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
		// Construction stops with an IllegalArgumentException if the keeper bean came back null,
		// so later calls use the field without checks.
		Assert.notNull(repositoryQueueAndMigrationKeeper);
		objectClazz = RepositoryServiceUtils.getEntityClass(repositoryClazz);
		this.repository = repository;
	}


	@Override
	protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The update arguments are unpacked by position: a set of strings, the entity, and a list
		// of strings. Any other shape fails here with a ClassCastException before anything is
		// written.
		this.repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], args[1], (List<String>)args[2], this.objectClazz);
		return super.customUpdateMethod(method, args);
	}
	@Override
	protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		this.repositoryQueueAndMigrationKeeper.prepareEntity(args[0], this.objectClazz, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
		return super.customSaveSingleMethod(method, args);
	}

	@Override
	protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Deletes first, so the keeper is only told once the base delete has returned without
		// throwing.
		super.customDeleteByEntityMethod(method, args);
		this.repositoryQueueAndMigrationKeeper.prepareEntity(args[0], this.objectClazz, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
	}

	@Override
	protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Serializable id  = (Serializable) args[0];
		// Looks the document up before it is removed. When no document has this id, obj is null,
		// and that null is still passed to the keeper after the delete.
		Object obj =getMongoTemplate().findById(id, this.objectClazz);
		super.customDeleteByIdMethod(method, args);
		this.repositoryQueueAndMigrationKeeper.prepareEntity(obj, this.objectClazz, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
	}

	@Override
	protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Iterable<Serializable> ids = (Iterable<Serializable>) args[0];
		// entities are loaded before deletion, afterwards they can no longer be found
		List<Object> objects = new ArrayList<>();
		// One findById per id, so three ids cost three queries; an id with no document adds a null
		// to the list, which is reported like the others.
		ids.forEach((id) -> objects.add(getMongoTemplate().findById(id, this.objectClazz)));
		super.customDeleteByIdsMethod(method, args);
		objects.forEach((obj) -> this.repositoryQueueAndMigrationKeeper.prepareEntity(obj, this.objectClazz, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE));
	}

}
