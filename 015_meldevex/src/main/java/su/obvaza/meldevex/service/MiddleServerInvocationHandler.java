/*
 * Wraps the middle-server repository so that saves, updates and deletes also reach the keeper. A
 * save first settles meldevexId, then reports to the keeper, then lets the base handler write.
 * Updates are reported before writing, and deletes afterwards; deletes by id load the servers
 * through the wrapped repository while they still exist. The last two overrides narrow the base
 * handler's read-only check and its meldevexId check.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * Handler for middle servers: sets meldevexId on a single save, reports saves, updates and
 * deletes to the keeper, lets updates of only the state field through, and matches the cash server
 * id against the server's own code.
 */
public class MiddleServerInvocationHandler extends AbstractCashregistryServiceInvocationHandler<MiddleServerRepository> {

	private final MiddleServerRepository repository;
	private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;
	private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

	public MiddleServerInvocationHandler(MiddleServerRepository repository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
		super(repository, repositoryClazz, context);
		
		this.repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
		this.meldeVexModeExtendedRepository = context.getBean(MeldeVexModeExtendedRepository.class);
		Assert.notNull(repositoryQueueAndMigrationKeeper);
		this.repository = repository;
	}

	/**
	 * Reports a save to the keeper. Both callers discard the returned value, so the base handler
	 * still writes the objects held in args.
	 */
	private MiddleServer prepareQueueBeforeSave(MiddleServer entity) {
		entity = this.repositoryQueueAndMigrationKeeper.prepareEntity(entity, MiddleServer.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
		return entity;
	}
	
	@Override
	protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		this.repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], (MiddleServer)args[1], (List<String>)args[2], MiddleServer.class);
		return super.customUpdateMethod(method, args);
	}
	@Override
	protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		MiddleServer entity = (MiddleServer) args[0];
		// Rejected before the parent group is read; the batch path below has no such check.
		if (entity == null) throw new IllegalArgumentException("Entity must not be null!");
        if (entity.getParentGroup() != null) {
        	// если у сервера есть родительская группа, то meldevexId берем у нее
			entity.setMeldevexId(entity.getParentGroup().getMeldevexId());
		} else {
			// в центральном режиме сервер без группы получает id текущего кассового сервера
			MeldeVexMode.HierarhyMode hierarchyMode = meldeVexModeExtendedRepository.getHierarhyMode();
			// Only CENTRAL mode applies here, not MIDDLE as for groups; in every other mode a
			// server without a group keeps its own meldevexId.
			if (hierarchyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
				entity.setMeldevexId(getCurrentMeldeVexId());
			}
		}
		// Runs after meldevexId is set, so the keeper sees the final value.
		prepareQueueBeforeSave(entity);
		return super.customSaveSingleMethod(method, args);
		
	}
	@Override
	protected Iterable<Object> customSaveIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Each element gets the meldevexId rules of the single save, and the batch is then
		// delegated to the base handler.
		Iterable<Object> entities = (Iterable<Object>)args[0];
		// A null element throws NullPointerException inside applyMeldevexId. The hierarchy mode is
		// read anew for every element that has no parent group.
		for (Object entity : entities) {
			applyMeldevexId((MiddleServer) entity);
			prepareQueueBeforeSave((MiddleServer) entity);
		}
		return super.customSaveIterableMethod(method, args);
	}

	/**
	 * A server whose parent group has meldevexId X gets X. A server without a group gets the
	 * current id only in CENTRAL mode; otherwise its own value stays.
	 */
	private void applyMeldevexId(MiddleServer entity) {
		if (entity.getParentGroup() != null) {
			entity.setMeldevexId(entity.getParentGroup().getMeldevexId());
		} else if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
			entity.setMeldevexId(getCurrentMeldeVexId());
		}
	}

	@Override
	protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The id is cast to String and the server is loaded before deletion, so there is still an
		// object to report afterwards. An unknown id gives null, which is passed on to the keeper.
		MiddleServer server = this.repository.findOne((String) args[0]);
		super.customDeleteByIdMethod(method, args);
		prepareQueueAfterDelete(server);
	}

	@Override
	protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Fetches every server for the ids before they are deleted; the argument must be a
		// Collection of String or the cast fails.
		final Iterable<MiddleServer> objects = this.repository.findAll((Collection<String>) args[0]);
		super.customDeleteByIdsMethod(method, args);
		objects.forEach(this::prepareQueueAfterDelete);
	}

	@Override
	protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Reported only after the base delete returns without an exception.
		super.customDeleteByEntityMethod(method, args);
		prepareQueueAfterDelete((MiddleServer) args[0]);
	}

	private void prepareQueueAfterDelete(MiddleServer server) {
		this.repositoryQueueAndMigrationKeeper.prepareEntity(server, MiddleServer.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
	}

	@Override
	protected void customDeleteIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// args[0] is walked again after the base delete, so each server in it is reported only
		// once the whole delete has succeeded.
		super.customDeleteIterableMethod(method, args);
		for (MiddleServer server : ((Iterable<MiddleServer>) args[0])) {
			prepareQueueAfterDelete(server);
		}
	}

	@Override
	protected void checkReadOnly(Method method, Object[] args) throws RepositoryAccessException {
		// Only the update method gets the relaxed rule; every other method goes straight to the
		// base check.
		if (getUpdateMethod().equals(method)) {
			List<String> updateFields = (List<String>) args[2];
			// Exactly one field named state passes. A list holding just state returns here, while
			// state plus name, an empty list or null fall through to the base check.
			if (CollectionUtils.isNotEmpty(updateFields) && updateFields.size() == 1 && updateFields.contains("state")) {
				return;
			}
		}
		super.checkReadOnly(method, args);
	}

	@Override
	protected boolean checkMeldeVexId(String meldeVexId, Field meldeVexIdField, Object obj) throws IllegalArgumentException, IllegalAccessException {
		// Any null argument fails with IllegalArgumentException before the comparison.
		Assert.notNull(meldeVexId, "Parameter meldeVexId can't be null");
		Assert.notNull(meldeVexIdField, "Parameter meldeVexIdField can't be null");
		Assert.notNull(obj, "Parameter obj can't be null");
		// A middle server matches only when its own code equals meldeVexId: code M1 with
		// meldeVexId M1 gives true, and M2 gives false.
		if (obj instanceof MiddleServer) {
			final MiddleServer middle = (MiddleServer)obj;
			return meldeVexId.equals(middle.getCode());
		} 
		// Any other object passes without a field comparison.
		return true;
	}

}
