/*
 * Finds the dictionary classes of this package and builds instances of them for the unload. At
 * startup, init scans the package and its subpackages and keeps each concrete class whose direct
 * superclass is one of four dictionary bases. It stores their names in an immutable list. The
 * lookups filter that list by table name, by object name or by Mongo base. createDictionary builds
 * an instance through its (TargetInfo, UnloadInfo) constructor and autowires it from the stored
 * Spring context. init must run before any lookup and setApplicationContext before any creation;
 * Spring runs both when it builds this component.
 */
package su.obvaza.artixinterchange.unload.impl;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.util.SystemPropertyUtils;

import su.obvaza.artixinterchange.unload.Dictionary;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.exception.GetDictionaryListException;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;

/**
 * Класс, инкапсулирующий работу со справочниками
 */
@Component("dictionaryUtils")
public class DictionaryUtilsImpl implements ApplicationContextAware, DictionaryUtils {

    private static final Logger log = LoggerFactory.getLogger(DictionaryUtilsImpl.class);

    private ApplicationContext applicationContext;

    /**
     * Slash-separated resource path of this package; the scan also descends into its subpackages.
     */
    private static final String DICTIONARIES_PATH = "su/obvaza/artixinterchange/unload/impl";
    /**
     * Filled once by init and returned as is by findDictionaries; null until init runs.
     */
    private List<String> dictionariesList;

    private List<String> getDictionariesList() {

        try {

            String basePackage = DICTIONARIES_PATH;
            ResourcePatternResolver resourcePatternResolver =
                    new PathMatchingResourcePatternResolver(getClass().getClassLoader());
            MetadataReaderFactory metadataReaderFactory =
                    new CachingMetadataReaderFactory(resourcePatternResolver);
            List<String> candidates = new ArrayList<>();
            // classpath*: searches every classpath root, jars included, and the pattern also
            // matches nested classes. An anonymous class such as CurrencyDictionary$1 is therefore
            // scanned, but isDictionary rejects it because its superclass is Object.
            String packageSearchPath = "classpath*:" + resolveBasePackage(basePackage) + "/**/*.class";
            Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);

            for (Resource resource : resources) {
                // Unreadable resources are skipped without notice.
                if (resource.isReadable()) {
                    MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
                    if (isDictionary(metadataReader)) {
                        // Добавляем только возможные справочники
                        candidates.add(metadataReader.getClassMetadata().getClassName());
                    }

                }
            }

            // Оборачиваем в ImmutableList для защиты
            return ImmutableList.copyOf(candidates);

        } catch (Exception e) {
            // Any scan failure is wrapped here; thrown from init, it stops the bean from
            // initializing.
            throw new GetDictionaryListException("Can't get dictionaries classes...", e);
        }
    }

    /**
     * Runs after construction and injection, so the lookups below see the scanned list.
     */
    @PostConstruct
    public void init() {
        dictionariesList = getDictionariesList();
    }

    @Override
    public UnloadTable[] getUnloadedTableNames(String unloadClass) throws ClassNotFoundException {
        try {
            // Builds a throwaway instance with an empty TargetInfo, a null UnloadInfo and no
            // autowiring, only to ask for its tables, so a dictionary constructor must tolerate a
            // null UnloadInfo. Every failure, a missing class included, comes out as
            // IllegalArgumentException.
            Class<?> clazz = Class.forName(unloadClass);
            Dictionary dictionary = (Dictionary) clazz.getConstructor(TargetInfo.class, UnloadInfo.class).newInstance(
                    new TargetInfo("", ""), null);
            return dictionary.getUnloadedTableNames();
        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't create dictionary", e);
        }
    }

    @Override
    public Dictionary createDictionary(String unloadClass, TargetInfo target, UnloadInfo unloadInfo)
            throws ClassNotFoundException {

        // Class.forName sits outside any try here, so a missing class raises
        // ClassNotFoundException rather than IllegalArgumentException.
        Class clazz = Class.forName(unloadClass);
        return createDictionary(clazz, target, unloadInfo);
    }

    @Override
    public Dictionary createDictionary(Class clazz, TargetInfo target, UnloadInfo unloadInfo) {
        try {
            // The class needs a public (TargetInfo, UnloadInfo) constructor. autowireBean then
            // injects dependencies into the new object, which Spring does not otherwise manage.
            Object dictionary = clazz.getConstructor(TargetInfo.class, UnloadInfo.class).newInstance(target, unloadInfo);
            applicationContext.getAutowireCapableBeanFactory().autowireBean(dictionary);
            return (Dictionary)dictionary;
        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't create dictionary", e);
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public List<String> findDictionaries() {
        return dictionariesList;
    }

    /**
     * Compares the direct superclass only, so a class extending another concrete dictionary is
     * left out unless its parent is one of these four. Class.forName also runs the class's static
     * initialisation. A class that cannot be loaded is logged and skipped.
     */
    private static boolean isDictionary(MetadataReader metadataReader) {
        try {
            return !metadataReader.getClassMetadata().isAbstract() &&
                    (Class.forName(metadataReader.getClassMetadata().getClassName()).getSuperclass() == AbstractDatabaseDictionary.class
                            || Class.forName(metadataReader.getClassMetadata().getClassName()).getSuperclass() == AbstractMongoDictionary.class
                            || Class.forName(metadataReader.getClassMetadata().getClassName()).getSuperclass() == InventItemShortDictionary.class
                            || Class.forName(metadataReader.getClassMetadata().getClassName()).getSuperclass() == InventItemBaseDictionary.class);
        } catch (ClassNotFoundException e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    private static String resolveBasePackage(String basePackage) {
        // Resolves system-property placeholders and turns dots into slashes; this path already
        // uses slashes, so it passes through unchanged when it holds no placeholders.
        return ClassUtils.convertClassNameToResourcePath(SystemPropertyUtils.resolvePlaceholders(basePackage));
    }

    @Override
    public Set<String> findDictionariesByTableName(String tableName){
        try {

            Set<String> resultClasses = new HashSet<>();

            List<String> allClasses = findDictionaries();
            for( String className :  allClasses) {
                Class<?> cl = Class.forName(className);
                if (AbstractDatabaseDictionary.class.isAssignableFrom(cl)) {
                    // Reads each database dictionary's private static tableNames with forced
                    // access; a subclass lacking the field makes the whole lookup fail. Matching
                    // ignores case, so VALUT finds CurrencyDictionary, and the set drops
                    // duplicates.
                    String[] classTables = (String[]) FieldUtils.readStaticField(cl, "tableNames", true);
                    for (String table : classTables) {
                        if (table.equalsIgnoreCase(tableName))
                            resultClasses.add(cl.getName());
                    }
                }
            }
            return resultClasses;

        } catch (Exception e) {
            throw new IllegalArgumentException("Coldn't get dictionaries for table", e);
        }
    }

    public Set<String> findDictionariesByTableNames(Collection<String> requiredTables) {

        try {

            Set<String> resultClasses = new HashSet<>();

            List<String> allClasses = findDictionaries();
            for( String className :  allClasses) {
                Class<?> cl = Class.forName(className);
                if (AbstractDatabaseDictionary.class.isAssignableFrom(cl)) {
                    String[] classTables = (String[]) FieldUtils.readStaticField(cl, "tableNames", true);
                    for (String table : classTables) {
                        // A class is kept when any of its tables matches any required name; dept
                        // and payforbiddance select DeptDictionary and CurrencyDictionary.
                        boolean b = requiredTables.stream().anyMatch(table::equalsIgnoreCase);

                        if (b)
                            resultClasses.add(cl.getName());
                    }
                }
            }
            return resultClasses;

        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't get dictionaries for table", e);
        }
    }

    public List<String> findDictionariesByAifObjects(List<String> aifObjects) {
        try {

            List<String> resultClasses = new ArrayList<>();

            List<String> allClasses = findDictionaries();
            for( String className :  allClasses) {
                Class<?> cl = Class.forName(className);
                if (AbstractDatabaseDictionary.class.isAssignableFrom(cl)) {

                    for (String aifObject : aifObjects) {
                        // Adds the Dictionary suffix when missing and compares simple names
                        // ignoring case, so currency and CurrencyDictionary both select
                        // CurrencyDictionary. The result is a list, so passing both names adds
                        // that class twice.
                        if (cl.getSimpleName().equalsIgnoreCase(aifObject.endsWith("Dictionary")
                                                                        ? aifObject
                                                                        : aifObject + "Dictionary")) {
                            resultClasses.add(cl.getName());
                        }
                    }
                }
            }
            return resultClasses;

        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't get dictionaries for aifObjects list", e);
        }
    }

    public List<String> findMongoDictionaries() {

        List<String> mongoDictionaries = new ArrayList<String>();

        try {

            List<String> allClasses = findDictionaries();
            for( String component : allClasses) {
                Class<?> cl = Class.forName(component);
                // Unlike the other lookups, a failure here is logged and yields an empty list.
                if (AbstractMongoDictionary.class.isAssignableFrom(cl))
                    mongoDictionaries.add(component);
            }

            return mongoDictionaries;

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    @Override
    public Long countUnloadEndPoints(String clusterId, Schedule schedule) {

        throw new NotImplementedException("This method countUnloadEndPoints(String clusterId, Schedule schedule) not implemented yet");
    }

}
